package common

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import o.BaseRowInflater

/*
 * The row types' inflaters and row info calculators that RowRenderType names (built by it through
 * newInstance, read/init with the doc and the row type). Each is the row framework's o.BaseRowInflater:
 * the row type's layout, the doc's templates for title, subtitle, badge and images, the row theme.
 * A calculator differs only by the row info it builds.
 */
open class BasicRowInflater : BaseRowInflater<BaseRowInfo>()
class DefaultRowInflater : BasicRowInflater()
class BannerRowInflater : BasicRowInflater()
class EmptyRowInflater : BasicRowInflater()
class ProfileRowInflater : BasicRowInflater()
class SectionHeaderRowInflater : BasicRowInflater()
class SessionRowInflater : BasicRowInflater()
class SpotManItemRowInflater : BasicRowInflater()

class BasicRowInfoCalculator : BaseRowInflater<BaseRowInfo>()

class SponsorRowInfoCalculator : BaseRowInflater<SponsorRowInfo>() {
    override fun createRowInfo() = SponsorRowInfo()
}
