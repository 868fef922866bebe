package com.cyvoto.live.model.qa;

import java.io.Serializable;

public class QaAnswerInfo implements Serializable {
}
