package com.cyvoto.live.model;

import java.io.Serializable;

public class PayInfo implements Serializable {
}
