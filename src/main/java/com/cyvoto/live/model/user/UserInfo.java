package com.cyvoto.live.model.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
}
