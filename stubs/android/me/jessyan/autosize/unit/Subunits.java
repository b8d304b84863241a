// Stand-in for AndroidAutoSize's Subunits (me.jessyan.autosize): the sub-units that may be adapted.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE
}
