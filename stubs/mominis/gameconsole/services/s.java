package mominis.gameconsole.services;

/** Stand-in for the social service's answer that no value is stored under a name. */
public class s extends Exception {
}
