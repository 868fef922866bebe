package com.cyvoto.live.model.answer;

import java.io.Serializable;

public class QAPayInfo implements Serializable {
}
