/*
 * Plain public-field record for one circle member; expireTime and blacklist are boxed, so either
 * can be null.
 */
package com.cyvoto.live.model.circle;

import java.io.Serializable;

public class CircleMember implements Serializable{
    public String id;//id
    public String name;//名称
    public String avatar;
    public String type;//类型
    public Long expireTime;//到期时间
    public Integer blacklist;//是否在黑名单
}
