package mominis.gameconsole.services;

/** Stand-in for the social service's failure: the service is not bound or can't be reached. */
public class h extends Exception {
}
