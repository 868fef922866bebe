package com.cyvoto.live.model.im;

import java.io.Serializable;

public class IMMessage implements Serializable {
}
