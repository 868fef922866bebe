// Stand-in for the Gensee SDK's QAMsg entity (handed to callbacks the app leaves empty).
package com.gensee.entity;

public class QAMsg {
}
