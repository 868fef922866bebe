package com.cyvoto.live.model.circle;

import java.io.Serializable;

public class CircleItemInfo implements Serializable {
}
