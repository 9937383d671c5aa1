/*
 * Provides static helpers for a string-array membership test, a fixed-size list over varargs,
 * conversion of a SparseArray to a list of its values, and toggling an object's membership in a
 * list.
 */
package se.weltania.pricespy.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {

	public static boolean contains(String[] arr, String intsToLookFor) {
	    // Matching uses equals, so a null entry can be found; a null array throws.
	    return Arrays.asList(arr).contains(intsToLookFor);
	}
	
	public static Collection<String> create(String... vars) {
		// The result is a fixed-size view over vars, so add or remove throws
		// UnsupportedOperationException.
		return Arrays.asList(vars);
	}
	public static <C> List<C> sparseArrayToList(SparseArray<C> array){
		if(array==null)return null;

		List<C> list = new ArrayList<>(array.size());
		for(int i=0;i<array.size();i++){
			// Values come out in index order, which is ascending key order; the keys are dropped.
			list.add(array.valueAt(i));
		}
		return list;
	}

	public static boolean toggleAddRemove(ArrayList list, Object obj){
		// Returns true only when the object was added; null input and removal both give false, and
		// remove drops only the first equal element.
		if(list == null || obj == null) return false;

		if(list.contains(obj)){
			list.remove(obj);
			return false;
		}else{
			list.add(obj);
			return true;
		}
	}
}
