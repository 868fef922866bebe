package com.cyvoto.live.model.user;

import java.io.Serializable;

public class ImcomeInfo implements Serializable {
}
