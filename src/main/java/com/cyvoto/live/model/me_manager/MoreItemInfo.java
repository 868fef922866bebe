package com.cyvoto.live.model.me_manager;

import java.io.Serializable;

public class MoreItemInfo implements Serializable {
}
