package segment

/**
 * Footer of one volume group in the catalog's segment list; it carries no data, its row only
 * folds the group.
 */
class SegmentFootItem
