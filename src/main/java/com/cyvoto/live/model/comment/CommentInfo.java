package com.cyvoto.live.model.comment;

import java.io.Serializable;

public class CommentInfo implements Serializable {
}
