# Unpacks the AARs' classes onto the class paths and makes R classes and the resource APK with aapt.
set -euo pipefail
T=target; A=$T/aar; OUT=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $A $OUT; mkdir -p $A $OUT $T/classes $T/test-classes
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app=$(pkg src/main/AndroidManifest.xml); res=(-S src/main/res); assets=(); pkgs=(); declare -A seen; n=0
[ -d src/main/assets ] && assets+=(-A src/main/assets)
unpack() { # list, class dir, main|test
  for aar in $(tr ':' ' ' < "$1"); do
    if [ -n "${seen[$aar]:-}" ]; then continue; fi; seen[$aar]=1; n=$((n+1)); d=$PWD/$A/$n
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    if [ "$3" != main ]; then continue; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
    p=$(pkg "$d/AndroidManifest.xml"); if [ -n "$p" ] && [ "$p" != "$app" ]; then pkgs+=("$p"); fi
  done
}
unpack $T/aars-main.txt "$PWD/$T/classes" main
unpack $T/aars-test.txt "$PWD/$T/test-classes" test
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res[@]}" "${assets[@]}" \
  -J $OUT -F $T/resources.ap_ --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
