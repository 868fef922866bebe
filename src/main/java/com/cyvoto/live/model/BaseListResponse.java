package com.cyvoto.live.model;

import java.io.Serializable;

public class BaseListResponse<T> implements Serializable {
}
