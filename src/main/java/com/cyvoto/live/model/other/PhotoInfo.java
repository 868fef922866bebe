package com.cyvoto.live.model.other;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
}
