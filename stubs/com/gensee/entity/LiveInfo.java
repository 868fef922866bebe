// Stand-in for the Gensee SDK's LiveInfo entity (handed to callbacks the app leaves empty).
package com.gensee.entity;

public class LiveInfo {
}
