package com.cyvoto.live.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
}
