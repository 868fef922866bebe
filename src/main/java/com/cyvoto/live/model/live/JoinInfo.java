package com.cyvoto.live.model.live;

import java.io.Serializable;

public class JoinInfo implements Serializable {
}
