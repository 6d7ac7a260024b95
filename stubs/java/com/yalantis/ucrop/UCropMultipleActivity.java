package com.yalantis.ucrop;

/**
 * Stand-in for uCrop's multiple-image crop screen (com.yalantis.ucrop is not served): crops the
 * image given as the input uri the same way as {@link UCropActivity}.
 */
public class UCropMultipleActivity extends UCropActivity {
}
