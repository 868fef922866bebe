package com.cyvoto.live.model.answer;

import java.io.Serializable;

public class DepositInfo implements Serializable {
}
