package com.cyvoto.live.model.hospital;

import java.io.Serializable;

public class TitleInfos implements Serializable {
}
