package com.yx.corelib.model;

/**
 * The VDIPROGRAMVERSION object of a VDI version reply, held by VdiVersionBean. Nothing reads its
 * content yet.
 */
public class VDIPROGRAMVERSION {

}
