package com.cyvoto.live.model;

import java.io.Serializable;

public class RongrunTokenInfo implements Serializable {
}
