#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml). Puts the AARs' classes on the classpath and
# builds the app's resources with Debian's aapt:
#  - each AAR listed in target/aars-main.txt is unzipped; its classes.jar and libs/*.jar go into
#    target/classes (those in target/aars-test.txt into target/test-classes);
#  - target/aapt-pins/values/public.xml pins every R.<type>.<name> the code names to its id in
#    the first commit's R.java, which stays the app's R class;
#  - aapt writes target/resources.ap_ (read by Robolectric) and the libraries' R classes into
#    target/generated-sources/aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP_R=src/main/java/belvetec/videocompressorconvertor/R.java
rm -rf "$T/aar" "$T/aapt-pins" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aapt-pins/values" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"

res_args=()
packages=()
unpack() { # $1: list file, $2: classes folder
    local aar dir
    for aar in $(tr ':' ' ' < "$1"); do
        dir="$T/aar/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

# Pins: R.java's id for each resource named by the app's code.
awk '/static final class/ {type = $5} /public static final int/ {sub(";", "", $7); print "R." type "." $5, $7}' "$APP_R" | sort > "$T/r-ids.txt"
grep -rhoE '(android\.)?\bR\.[a-z]+\.[A-Za-z0-9_]+' --include=*.java src/main/java stubs | grep -v '^android\.' | sort -u > "$T/r-refs.txt"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    join "$T/r-refs.txt" "$T/r-ids.txt" | while read -r ref id; do
        type=$(echo "$ref" | cut -d. -f2)
        name=$(echo "$ref" | cut -d. -f3)
        [ "$type" = id ] && echo "    <item type=\"id\" name=\"$name\"/>"
        echo "    <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    done
    echo '</resources>'
} > "$T/aapt-pins/values/public.xml"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S "$T/aapt-pins" "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
rm -f "$T/generated-sources/aapt/belvetec/videocompressorconvertor/R.java"
