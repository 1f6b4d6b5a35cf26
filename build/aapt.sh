#!/usr/bin/env bash
# Puts the support library's AARs on the class paths and links the resources with Debian's aapt.
# Run by Maven in generate-sources with the build directory as its argument; the AAR lists come from
# maven-dependency-plugin (aars-main.txt for compile scope, aars-test.txt for test scope).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
unpacked=$target/aars
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
# Unpacks one AAR into its own folder and copies its classes into the given class folder.
unpack() {
    local aar=$1 classes=$2
    # Two AARs share the name runtime-1.1.1.aar, so the folder name holds the group's folder too.
    local dir=$unpacked/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        local package
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case " ${packages[*]-} " in *" $package "*) ;; *) packages+=("$package") ;; esac
    fi
}

# The list files have no final newline, so a last entry without one is read too.
main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] && unpack "$aar" "$target/classes"
done <<< "$main_aars"
while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] && ! grep -qxF "$aar" <<< "$main_aars" && unpack "$aar" "$target/test-classes"
done < <(tr ':' '\n' < "$target/aars-test.txt")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
