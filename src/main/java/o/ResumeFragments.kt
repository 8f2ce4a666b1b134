/*
 * Contract with a single method that supplies an Init value.
 */
package o

interface ResumeFragments {
    fun provideInit(): Init
}
