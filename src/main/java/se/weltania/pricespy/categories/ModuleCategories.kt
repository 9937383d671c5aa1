/*
 * Maps a root category slug to a bundled icon drawable. The slug is reduced to a bare lowercase
 * file name: the text after the last '/' and before the last '.'. Returns 0 for a null slug or an
 * unknown name, so callers must treat 0 as no icon.
 */
package se.weltania.pricespy.categories

import androidx.annotation.DrawableRes
import se.weltania.pricespy.R

// Only for use in the categories activity until it is rewritten to Compose
@Deprecated("Only for use in the categories activity until it is rewritten to Compose")
@DrawableRes
fun getRootCategoryResId(catSlug: String?): Int {
    // The images are added to the drawable folder
    val fileName = catSlug?.substringAfterLast("/")?.substringBeforeLast(".")?.lowercase()
    // Example: "images/Foto.png" becomes "foto" and gives ic_root_category_foto; a slug without
    // '/' or '.', such as "agd", is used whole.
    return when (fileName) {
        "tjanster" -> R.drawable.ic_root_category_tjanster
        "skonhet_halsa" -> R.drawable.ic_root_category_skonhet_halsa
        "spelokonsol" -> R.drawable.ic_root_category_spelokonsol
        "jul_hem2" -> R.drawable.ic_root_category_jul_hem2
        "barn_leksaker" -> R.drawable.ic_root_category_barn_leksaker
        "agd" -> R.drawable.ic_root_category_agd
        "foto" -> R.drawable.ic_root_category_foto
        "gamer" -> R.drawable.ic_root_category_gamer
        "sport_friluftsliv" -> R.drawable.ic_root_category_sport_friluftsliv
        "renovering_bygg" -> R.drawable.ic_root_category_renovering_bygg
        "vehicle" -> R.drawable.ic_root_category_vehicle
        "mobilogps" -> R.drawable.ic_root_category_mobilogps
        "skor_klader_accessoarer" -> R.drawable.ic_root_category_skor_klader_accessoarer
        "datorodelar" -> R.drawable.ic_root_category_datorodelar
        "tradgard" -> R.drawable.ic_root_category_tradgard
        "hem_familj" -> R.drawable.ic_root_category_hem_familj
        "ljudobild" -> R.drawable.ic_root_category_ljudobild
        else -> 0
    }
}
