package com.cyvoto.live.model.bill;

import java.io.Serializable;

public class BillInfo implements Serializable {
}
