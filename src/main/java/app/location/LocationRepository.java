package app.location;

/** Location and push-topic access, as the DI graph builds it. */
public class LocationRepository {

    public final LocationHelper locationHelper;
    public final TopicSubscriptionHelper topicSubscriptionHelper;

    public LocationRepository(LocationHelper locationHelper, TopicSubscriptionHelper topicSubscriptionHelper) {
        this.locationHelper = locationHelper;
        this.topicSubscriptionHelper = topicSubscriptionHelper;
    }
}
