// Stand-in for the page indicator's animation type, AnimationType.
// This is a stand-in, not the vendor's code.
package com.rd.animation.type;

public enum AnimationType {
    WORM
}
