package event

/**
 * Posted after the community privacy switches are loaded from the server, so pages that show
 * them can read the new values.
 */
class CommunityPrivacyChangedEvent
