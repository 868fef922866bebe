package com.cyvoto.live.model.reward;

import java.io.Serializable;

public class RewardInfo implements Serializable {
}
