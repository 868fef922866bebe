package com.cyvoto.live.model.share;

import java.io.Serializable;

public class PosterInfo implements Serializable {
}
