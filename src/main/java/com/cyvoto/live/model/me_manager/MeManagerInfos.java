package com.cyvoto.live.model.me_manager;

import java.io.Serializable;

public class MeManagerInfos implements Serializable {
}
