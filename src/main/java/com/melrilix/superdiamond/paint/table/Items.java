/*
 * Holds one table entry with float increments, saved integer coordinates, an id, and a bitmap with
 * its index, plus a copy constructor and two equality checks that return false for null.
 */
package com.melrilix.superdiamond.paint.table;

import android.graphics.Bitmap;

public class Items {
	
	public float                increX;
	public float                increY;
	public int                  nId;
	public int                  saveX;
	public int                  saveY;
	public int                  indexBitmap;
	public Bitmap               bitmap;

	public Items() {
		
		increX=0; 
		increY=0; 
		nId=0;    
		saveX=0; 
		saveY=0;
		indexBitmap=0;   
		bitmap=null;
	}
	
	/**
	 * Copies field by field; the Bitmap reference is shared with the source, not duplicated.
	 */
	public Items(Items copyItems) {
		
		this.increX      = copyItems.increX;
		this.increY      = copyItems.increY; 
        this.nId         = copyItems.nId;  
	    this.saveX       = copyItems.saveX;
        this.saveY       = copyItems.saveY; 
	    this.indexBitmap = copyItems.indexBitmap;
        this.bitmap      = copyItems.bitmap;	
	}

	/**
	 * Compares indexBitmap only, so entries at different saved positions still match.
	 */
	public boolean compareObjectXY(Items obj) {
		boolean isEquals;
		if(obj != null) {
			isEquals = this.indexBitmap == obj.indexBitmap;				
		} else {
			isEquals = false;
		}
		return isEquals;
	}
	
	/**
	 * Also requires equal saveX and saveY; increX, increY, nId and bitmap are ignored.
	 */
	public boolean compareObject(Items obj) {
		boolean isEquals;
		if(obj != null) {
			isEquals = this.saveX == obj.saveX &&
                       this.saveY == obj.saveY &&
			           this.indexBitmap == obj.indexBitmap;				
		} else {
			isEquals = false;
		}
		return isEquals;
	}
}
