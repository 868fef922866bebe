package com.cyvoto.live.model.app;

import java.io.Serializable;

public class BannerInfo implements Serializable {
}
