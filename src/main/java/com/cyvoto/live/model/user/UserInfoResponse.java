package com.cyvoto.live.model.user;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
}
