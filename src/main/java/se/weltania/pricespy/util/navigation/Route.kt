/*
 * Builds navigation route strings for one screen in two forms: a template with a placeholder for
 * each argument name, used as the registered route, and a concrete destination with the values
 * filled in.
 */
package se.weltania.pricespy.util.navigation

abstract class Route(
    baseRoute: String,
    vararg args: String
) {
    public val destination: String = baseRoute
    /**
     * Because destination is declared first, buildQueryTemplate can read it here. With args "A"
     * and "B" this yields "base?A={A},B={B}".
     */
    public val route: String = if (args.isEmpty()) baseRoute else buildQueryTemplate(*args)

    fun buildQueryTemplate(vararg arguments: String) : String {
        val query = StringBuilder(destination)
        arguments.forEachIndexed { index, s ->
            if (index == 0) query.append("?$s={$s}") else query.append(",$s={$s}")
        }
        return query.toString()
    }

    public fun buildDestinationWithArgs(vararg arguments: Pair<String, String?>) : String {
        val query = StringBuilder(destination)
        arguments.forEachIndexed { index, s ->
            val argument = s.first
            val argumentValue = s.second
            // A null value is interpolated as the text "null". Later pairs are joined with commas
            // in the same way as the template.
            if (index == 0) query.append("?$argument=${argumentValue}") else query.append(",$argument=${argumentValue}")
        }
        return query.toString()
    }
}
