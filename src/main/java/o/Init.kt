package o

/**
 * What a ResumeFragments hands out.
 */
interface Init
