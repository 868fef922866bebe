package com.cyvoto.live.model;

import java.io.Serializable;

public class EditItemInfos implements Serializable {
}
