package com.cyvoto.live.model.poster;

import java.io.Serializable;

public class LivePosterInfo implements Serializable {
}
