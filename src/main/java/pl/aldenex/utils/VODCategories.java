package pl.aldenex.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.aldenex.R;
import pl.aldenex.model.VODCategory;

/**
 * The VOD categories, read once from the resources: array R.array.VODCategories lists one array a
 * category, each holding [id, name, promoted groups URL, available groups URL].
 */
public class VODCategories {

	public static void init(Resources res) {
		ArrayList<VODCategory> categories = new ArrayList<VODCategory>();

		TypedArray descriptions = res.obtainTypedArray(R.array.VODCategories);
		for (int i = 0; i < descriptions.length(); i++) {
			String[] fields = res.getStringArray(descriptions.getResourceId(i, 0));

			VODCategory category = new VODCategory();
			category.id = fields[0];
			category.name = fields[1];
			category.movieGroupsListURL = fields[2];
			category.availableMovieGroupsListURL = fields.length > 3 ? fields[3] : null;
			categories.add(category);
		}
		descriptions.recycle();

		_categories = Collections.unmodifiableList(categories);
	}

	/**
	 * The categories in resource order; empty before init.
	 */
	public static List<VODCategory> getCategories() {
		return _categories;
	}

	private static List<VODCategory> _categories = Collections.emptyList();
}
