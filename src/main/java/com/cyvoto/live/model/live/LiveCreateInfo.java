package com.cyvoto.live.model.live;

import java.io.Serializable;

public class LiveCreateInfo implements Serializable {
}
