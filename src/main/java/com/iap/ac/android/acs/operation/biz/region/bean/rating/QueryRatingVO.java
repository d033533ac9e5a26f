/*
 * Value object for one rating entry: rating, user and app ids, app name, description and icon URL,
 * the comment text, overallRating kept as a string, createdDate as a long, a myRating flag, image
 * object names and a string map of extra info.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating;

import java.util.List;
import java.util.Map;

public class QueryRatingVO {
    public String ratingId;

    public String userId;

    public String appId;

    public String appName;

    public String appDesc;

    public String iconUrl;

    public String ratingComment;

    public String overallRating;

    public long createdDate;

    public boolean myRating;

    public List<String> imgObjectNames;

    public Map<String, String> extInfo;
}
