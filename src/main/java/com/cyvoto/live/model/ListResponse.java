package com.cyvoto.live.model;

import java.io.Serializable;

public class ListResponse<T> implements Serializable {
}
