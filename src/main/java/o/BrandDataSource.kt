package o

/**
 * The brand a universal app runs as (RebrandingPresenter): a code is checked with the server and then
 * stored, through SessionProvider's check and save.
 */
class BrandDataSource(private val session: SessionProvider) {

    interface Callback : SessionProvider.ActionCallback

    fun fetchBrand(code: String, callback: Callback) = session.check(code, callback)

    fun saveBrand(code: String) = session.save(code)
}
