package com.cyvoto.live.model.user;

import java.io.Serializable;

public class InviteListInfo implements Serializable {
}
