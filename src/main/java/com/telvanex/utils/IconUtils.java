/*
 * Maps values from the data layer to drawable resource ids: benefit group names to group icons,
 * and numeric status levels to ID card images in a large and a small size. Each method starts from
 * a default drawable and replaces it only when it recognises the value, so unrecognised strings
 * and numbers fall back to that default rather than failing.
 */
package com.telvanex.utils;

import com.telvanex.rewards.R;

public class IconUtils {

	/**
	 * Constant names are lower case so they match the incoming group strings exactly; valueOf is
	 * case-sensitive, so "Food" falls back to the general icon.
	 */
	private enum GROUPS {
		service,
		food,
		drink,
		fashion,
		beauty,
		sale,
		events,
		points,
		cash
	}

	public static int getGroupIcon(String group) {
		int iconResourceId = R.drawable.benefit_group_icon_general;

		try {
			// Converting through the enum lets the switch use constants, but a null group makes
			// valueOf throw NullPointerException, which is not caught below.
			switch (GROUPS.valueOf(group)) {
				case service:
					iconResourceId = R.drawable.benefit_group_icon_service;
					break;

				case food:
					iconResourceId = R.drawable.benefit_group_icon_food;
					break;

				case drink:
					iconResourceId = R.drawable.benefit_group_icon_drink;
					break;

				case fashion:
					iconResourceId = R.drawable.benefit_group_icon_fashion;
					break;

				case beauty:
					iconResourceId = R.drawable.benefit_group_icon_beauty;
					break;

				case sale:
					iconResourceId = R.drawable.benefit_group_icon_sale;
					break;

				case events:
					iconResourceId = R.drawable.benefit_group_icon_events;
					break;

				case points:
					iconResourceId = R.drawable.benefit_group_icon_points;
					break;

				case cash:
					iconResourceId = R.drawable.benefit_group_icon_cash;
					break;
			}
		} catch (IllegalArgumentException e) {}

		return iconResourceId;
	}

    public static int getIdIcon(int status) {
        // Statuses 1 to 4 pick gold, platinum, black and club, while 0, negative values and
        // anything above 4 keep silver.
        int resourceId = R.drawable.id_silver;

        switch(status) {
            case 1:
                resourceId = R.drawable.id_gold;
                break;
            case 2:
                resourceId = R.drawable.id_platinum;
                break;
            case 3:
                resourceId = R.drawable.id_black;
                break;
            case 4:
                resourceId = R.drawable.id_club;
                break;
        }

        return resourceId;
    }

    public static int getSmallIdIcon(int status) {
        // Uses the same status numbering as getIdIcon with the small drawables, so the two
        // switches must change together.
        int resourceId = R.drawable.id_silver_small;

        switch(status) {
            case 1:
                resourceId = R.drawable.id_gold_small;
                break;
            case 2:
                resourceId = R.drawable.id_platinum_small;
                break;
            case 3:
                resourceId = R.drawable.id_black_small;
                break;
            case 4:
                resourceId = R.drawable.id_club_small;
                break;
        }

        return resourceId;
    }
}
