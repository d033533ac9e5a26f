package app.user;

/** The user's data, as the DI graph builds it. */
public class UserRepository {

    public final UserDataSource dataSource;

    public UserRepository(UserDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
