// Stand-in for the Gensee SDK's live-on-demand item (handed to callbacks the app leaves empty).
package com.gensee.routine;

public class LiveodItem {
}
